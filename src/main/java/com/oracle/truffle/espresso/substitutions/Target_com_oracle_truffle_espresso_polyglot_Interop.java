/*
 * Implements the guest Interop class's natives as substitutions that send Truffle interop messages
 * through the uncached InteropLibrary. Each entry unwraps the receiver with foreign and converts
 * the other guest arguments with toHost. It then runs the message through send or sendVoid, so any
 * InteropException is rethrown as a guest exception by toGuestException, and converts object
 * results back with toGuest. invokeProxyMember follows the same path but converts the result to
 * the return type named by a method descriptor instead of to Object. All helpers are static and
 * share no state beyond the context passed in.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.StopIterationException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.interop.ToEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.ToReferenceFactory;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The guest class {@code com.oracle.truffle.espresso.polyglot.Interop}: interop messages sent to
 * foreign objects for the VM's guest wrappers ({@code ForeignList}...) and proxies. Guest arguments
 * become interop values (guest strings and boxes become host ones, foreign objects are unwrapped),
 * results become guest values, and interop failures become the guest exceptions Java code expects;
 * an exception of the foreign object itself passes through as itself.
 */
public final class Target_com_oracle_truffle_espresso_polyglot_Interop {
    /**
     * Holder name under which every substitution below is registered; each entry pairs it with a
     * guest method name and that method's descriptor.
     */
    private static final String HOLDER = "Target_com_oracle_truffle_espresso_polyglot_Interop";

    private Target_com_oracle_truffle_espresso_polyglot_Interop() {
    }

    static List<JavaSubstitution.Factory> factories() {
        // Argument order in each lambda follows the descriptor: args[0] is the receiver, indices
        // arrive as boxed Long, and value arguments go through toHost. hasArrayElements and
        // isHashEntryExisting skip send because those messages declare no checked interop
        // exception. readHashValueOrNull passes guest null as the default, so a missing key yields
        // that value through toGuest instead of an exception.
        return List.of(
                        SimpleSubstitution.factory(HOLDER, "getArraySize", "(Ljava/lang/Object;)J", false,
                                        (ctx, args, node) -> send(ctx, () -> interop().getArraySize(foreign(ctx, args[0])))),
                        SimpleSubstitution.factory(HOLDER, "readArrayElement", "(Ljava/lang/Object;J)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> toGuest(ctx, send(ctx, () -> interop().readArrayElement(foreign(ctx, args[0]), (Long) args[1])))),
                        SimpleSubstitution.factory(HOLDER, "writeArrayElement", "(Ljava/lang/Object;JLjava/lang/Object;)V", false,
                                        (ctx, args, node) -> sendVoid(ctx, () -> interop().writeArrayElement(foreign(ctx, args[0]), (Long) args[1], toHost(ctx, args[2])))),
                        SimpleSubstitution.factory(HOLDER, "removeArrayElement", "(Ljava/lang/Object;J)V", false,
                                        (ctx, args, node) -> sendVoid(ctx, () -> interop().removeArrayElement(foreign(ctx, args[0]), (Long) args[1]))),
                        SimpleSubstitution.factory(HOLDER, "hasArrayElements", "(Ljava/lang/Object;)Z", false,
                                        (ctx, args, node) -> interop().hasArrayElements(foreign(ctx, args[0]))),
                        SimpleSubstitution.factory(HOLDER, "getIterator", "(Ljava/lang/Object;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> toGuest(ctx, send(ctx, () -> interop().getIterator(foreign(ctx, args[0]))))),
                        SimpleSubstitution.factory(HOLDER, "hasIteratorNextElement", "(Ljava/lang/Object;)Z", false,
                                        (ctx, args, node) -> send(ctx, () -> interop().hasIteratorNextElement(foreign(ctx, args[0])))),
                        SimpleSubstitution.factory(HOLDER, "getIteratorNextElement", "(Ljava/lang/Object;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> toGuest(ctx, send(ctx, () -> interop().getIteratorNextElement(foreign(ctx, args[0]))))),
                        SimpleSubstitution.factory(HOLDER, "getHashSize", "(Ljava/lang/Object;)J", false,
                                        (ctx, args, node) -> send(ctx, () -> interop().getHashSize(foreign(ctx, args[0])))),
                        SimpleSubstitution.factory(HOLDER, "isHashEntryExisting", "(Ljava/lang/Object;Ljava/lang/Object;)Z", false,
                                        (ctx, args, node) -> interop().isHashEntryExisting(foreign(ctx, args[0]), toHost(ctx, args[1]))),
                        SimpleSubstitution.factory(HOLDER, "readHashValueOrNull", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> toGuest(ctx, send(ctx, () -> interop().readHashValueOrDefault(foreign(ctx, args[0]), toHost(ctx, args[1]), StaticObject.NULL)))),
                        SimpleSubstitution.factory(HOLDER, "writeHashEntry", "(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", false,
                                        (ctx, args, node) -> sendVoid(ctx, () -> interop().writeHashEntry(foreign(ctx, args[0]), toHost(ctx, args[1]), toHost(ctx, args[2])))),
                        SimpleSubstitution.factory(HOLDER, "removeHashEntry", "(Ljava/lang/Object;Ljava/lang/Object;)V", false,
                                        (ctx, args, node) -> sendVoid(ctx, () -> interop().removeHashEntry(foreign(ctx, args[0]), toHost(ctx, args[1])))),
                        SimpleSubstitution.factory(HOLDER, "getHashEntriesIterator", "(Ljava/lang/Object;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> toGuest(ctx, send(ctx, () -> interop().getHashEntriesIterator(foreign(ctx, args[0]))))),
                        SimpleSubstitution.factory(HOLDER, "invokeProxyMember", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;", false,
                                        (ctx, args, node) -> invokeProxyMember(ctx, (StaticObject) args[0], (StaticObject) args[1], (StaticObject) args[2], (StaticObject) args[3])));
    }

    /** An interop message that may fail. */
    @FunctionalInterface
    interface Message {
        Object send() throws InteropException;
    }

    /** An interop message without a result that may fail. */
    @FunctionalInterface
    interface VoidMessage {
        void send() throws InteropException;
    }

    /**
     * The uncached library dispatches on each call, so no library node needs to be created or
     * adopted for these messages.
     */
    static InteropLibrary interop() {
        return InteropLibrary.getUncached();
    }

    /** The foreign object behind a guest reference (a guest object stands for itself). */
    static Object foreign(EspressoContext context, Object guest) {
        // Every argument reaching here is cast to a guest reference; a guest null is rejected with
        // a guest NullPointerException before any message is sent.
        StaticObject object = (StaticObject) guest;
        if (StaticObject.isNull(object)) {
            Meta meta = context.getMeta();
            throw meta.throwNullPointerException();
        }
        // Foreign objects are unwrapped to the other language's raw value; a guest object is
        // handed to the library as is.
        return object.isForeignObject() ? object.rawForeignObject(context.getLanguage()) : object;
    }

    /** A guest value as an interop value: host strings and boxes for guest ones. */
    @TruffleBoundary
    static Object toHost(EspressoContext context, Object guest) {
        // Values that are not guest references, such as the boxed Long indices, pass unchanged.
        if (!(guest instanceof StaticObject)) {
            return guest;
        }
        StaticObject object = (StaticObject) guest;
        // Guest null stays guest null rather than becoming a host null.
        if (StaticObject.isNull(object)) {
            return object;
        }
        if (object.isForeignObject()) {
            return object.rawForeignObject(context.getLanguage());
        }
        // Guest strings become host strings so the other language sees a string; for example a
        // guest "a" used as a hash key reaches writeHashEntry as the host String "a".
        Meta meta = context.getMeta();
        if (object.getKlass() == meta.java_lang_String) {
            return meta.toHostString(object);
        }
        // unboxGuest gives null for anything that is not a guest box, so a guest Integer 7 becomes
        // host 7 while any other guest object is passed as itself.
        Object unboxed = meta.unboxGuest(object);
        return unboxed != null ? unboxed : object;
    }

    /** An interop value as a guest {@code Object}. */
    @TruffleBoundary
    static StaticObject toGuest(EspressoContext context, Object value) {
        try {
            // The uncached conversion to java.lang.Object picks the guest form of the interop
            // value; a value it cannot represent becomes a guest ClassCastException carrying the
            // library's message.
            return ToReferenceFactory.ToJavaLangObjectNodeGen.getUncached().execute(value);
        } catch (UnsupportedTypeException e) {
            Meta meta = context.getMeta();
            throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, e.getMessage());
        }
    }

    @TruffleBoundary
    static Object send(EspressoContext context, Message message) {
        try {
            return message.send();
        } catch (InteropException e) {
            throw toGuestException(context, e);
        }
    }

    @TruffleBoundary
    static Object sendVoid(EspressoContext context, VoidMessage message) {
        try {
            message.send();
            return StaticObject.NULL;
        } catch (InteropException e) {
            throw toGuestException(context, e);
        }
    }

    /** The guest exception that Java code expects for an interop failure. */
    static EspressoException toGuestException(EspressoContext context, InteropException e) {
        // Always throws; the declared return type lets callers write throw toGuestException(...)
        // so the compiler sees the branch end. A bad index (for example element 5 of a 3-element
        // foreign array) becomes IndexOutOfBoundsException, an exhausted iterator
        // NoSuchElementException, a rejected argument type ClassCastException, and a wrong
        // argument count IllegalArgumentException.
        Meta meta = context.getMeta();
        if (e instanceof InvalidArrayIndexException) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IndexOutOfBoundsException, e.getMessage());
        } else if (e instanceof StopIterationException) {
            throw meta.throwExceptionWithMessage(meta.knownKlass("java/util/NoSuchElementException"), e.getMessage());
        } else if (e instanceof UnsupportedTypeException) {
            throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, e.getMessage());
        } else if (e instanceof ArityException) {
            throw meta.throwExceptionWithMessage(meta.java_lang_IllegalArgumentException, e.getMessage());
        }
        // Every other interop failure, such as an unsupported message or an unknown key, ends as
        // UnsupportedOperationException.
        throw meta.throwExceptionWithMessage(meta.java_lang_UnsupportedOperationException, e.getMessage());
    }

    /**
     * A method of a proxy: calls the member {@code name} of the foreign object with the arguments
     * (primitives boxed by the proxy) and converts the result to the return type of
     * {@code descriptor}, boxed if primitive.
     */
    @TruffleBoundary
    static Object invokeProxyMember(EspressoContext context, StaticObject proxy, StaticObject name, StaticObject descriptor, StaticObject arguments) {
        Meta meta = context.getMeta();
        // Rejects a null proxy with NullPointerException before the arguments are read.
        Object foreign = foreign(context, proxy);
        // Each guest argument is converted with toHost in order, so primitive arguments already
        // boxed by the proxy reach the foreign method as host boxes.
        StaticObject[] guestArguments = arguments.unwrap();
        Object[] hostArguments = new Object[guestArguments.length];
        for (int i = 0; i < hostArguments.length; i++) {
            hostArguments[i] = toHost(context, guestArguments[i]);
        }
        String member = meta.toHostString(name);
        String signature = meta.toHostString(descriptor);
        // The member is invoked before the return type is resolved, so a void method still runs
        // and its result is discarded.
        Object result = send(context, () -> interop().invokeMember(foreign, member, hostArguments));
        // The return type is whatever follows the closing parenthesis: for
        // "(ILjava/lang/String;)J" it is "J", and for "()Ljava/util/List;" it is
        // "Ljava/util/List;".
        String returnType = signature.substring(signature.indexOf(')') + 1);
        if (returnType.equals("V")) {
            return StaticObject.NULL;
        }
        // The return klass is resolved in the proxy class's defining loader, with the proxy class
        // as the accessing class, so the types the proxy's interface sees are used.
        Klass returnKlass = context.getRegistries().loadKlassByDescriptor(returnType, proxy.getKlass().getDefiningClassLoader(), proxy.getKlass());
        try {
            Object converted = ToEspressoNode.getUncachedToEspresso(returnKlass).execute(result);
            // For "J" the conversion yields a primitive long, which is boxed into a guest Long
            // because the substitution returns an Object; reference results are returned as
            // converted.
            return returnKlass.isPrimitive() ? meta.boxPrimitive(converted) : converted;
        } catch (UnsupportedTypeException e) {
            // A result that does not fit, such as a foreign string for return type J, becomes a
            // ClassCastException naming the member and the expected type.
            throw meta.throwExceptionWithMessage(meta.java_lang_ClassCastException, "The result of " + member + " is no " + returnKlass.getExternalName());
        }
    }
}
