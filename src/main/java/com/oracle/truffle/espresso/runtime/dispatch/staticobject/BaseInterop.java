/*
 * Answers the interop messages shared by all guest objects as static methods over a StaticObject
 * receiver. Nodes elsewhere call these methods and pass in their own per-node state, such as a
 * BranchProfile for the failure path or the identity node. Each method tests for the guest null
 * before reading the receiver's class. The meta-object methods all require isMetaObject first, so
 * they share one failure rule. The package-private invokeVirtual, select and invokeSelected let
 * subclasses run a guest method chosen the way a Java virtual or interface call would choose it.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InteropArray;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.runtime.EspressoException;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The interop messages every guest object answers, whatever its interop class: null, strings (and
 * chars, as strings of one character), guest {@code java.lang.Class} objects as meta-objects, the
 * meta-object of an object, identity, language and display string. It exports nothing itself: the
 * interop classes derived from it (first {@link EspressoInterop}) export these messages.
 */
public class BaseInterop {

    /**
     * Only subclasses build instances; every member here is static.
     */
    protected BaseInterop() {
    }

    public static boolean isNull(StaticObject receiver) {
        return StaticObject.isNull(receiver);
    }

    public static boolean isString(StaticObject receiver) {
        // Foreign objects answer false whatever they wrap, and the null test comes first so the
        // class is read only for a real object.
        if (StaticObject.isNull(receiver) || receiver.isForeignObject()) {
            return false;
        }
        Meta meta = receiver.getKlass().getMeta();
        // Classes are compared by identity, so a boxed char counts as a string; asString must
        // accept exactly the same two classes.
        return receiver.getKlass() == meta.java_lang_String || receiver.getKlass() == meta.java_lang_Character;
    }

    public static String asString(StaticObject receiver) throws UnsupportedMessageException {
        // Fails for anything isString rejects, so a caller that skips isString gets an
        // UnsupportedMessageException rather than a wrong value.
        if (!isString(receiver)) {
            throw UnsupportedMessageException.create();
        }
        Meta meta = receiver.getKlass().getMeta();
        if (receiver.getKlass() == meta.java_lang_Character) {
            // The char is read straight from the box's value field and no guest method runs; a
            // Character holding 'a' gives the host string "a".
            return charToString(meta.java_lang_Character_value.getChar(receiver));
        }
        return meta.toHostString(receiver);
    }

    /**
     * Kept behind a boundary so the host string creation is not compiled into the calling code.
     */
    @TruffleBoundary
    private static String charToString(char c) {
        return String.valueOf(c);
    }

    /** A guest {@code java.lang.Class} object is a meta-object: the guest type it stands for. */
    public static boolean isMetaObject(StaticObject receiver) {
        // A Class object whose mirror klass is null does not count, so the name and parent methods
        // below can always read getMirrorKlass().
        return !StaticObject.isNull(receiver) && receiver.isEspressoObject() && receiver.getKlass() == receiver.getKlass().getMeta().java_lang_Class && receiver.getMirrorKlass() != null;
    }

    public static Object getMetaQualifiedName(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        // The profile is entered only on the failure path, which lets compiled code treat the
        // throw as rarely taken.
        if (!isMetaObject(receiver)) {
            error.enter();
            throw UnsupportedMessageException.create();
        }
        return receiver.getMirrorKlass().getMetaQualifiedName();
    }

    public static Object getMetaSimpleName(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        if (!isMetaObject(receiver)) {
            error.enter();
            throw UnsupportedMessageException.create();
        }
        return receiver.getMirrorKlass().getMetaSimpleName();
    }

    public static boolean isMetaInstance(StaticObject receiver, Object instance, BranchProfile error) throws UnsupportedMessageException {
        if (!isMetaObject(receiver)) {
            error.enter();
            throw UnsupportedMessageException.create();
        }
        // Values that are not guest objects, and the guest null, are never instances; otherwise it
        // is a subtype test, so the Class of java.lang.Number answers true for a guest Integer.
        if (instance instanceof StaticObject && !StaticObject.isNull((StaticObject) instance)) {
            return receiver.getMirrorKlass().isAssignableFrom(((StaticObject) instance).getKlass());
        }
        return false;
    }

    public static boolean hasMetaObject(StaticObject receiver) {
        // True for every non-null receiver, foreign objects included, matching getMetaObject,
        // which fails only on null.
        return !StaticObject.isNull(receiver);
    }

    /** The meta-object of a guest object is its class ({@link Klass}). */
    public static Object getMetaObject(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        if (StaticObject.isNull(receiver)) {
            error.enter();
            throw UnsupportedMessageException.create();
        }
        // The Klass itself is returned, unlike getMetaParents, which hands out java.lang.Class
        // mirrors.
        return receiver.getKlass();
    }

    public static boolean hasMetaParents(StaticObject receiver) {
        if (!isMetaObject(receiver)) {
            return false;
        }
        Klass klass = receiver.getMirrorKlass();
        // Either a superclass or at least one direct interface is enough; java.lang.Object has
        // neither, so its Class object reports no parents.
        return klass.getSuperKlass() != null || klass.getSuperInterfaces().length > 0;
    }

    /**
     * The direct supertypes (superclass first, then the interfaces) of the type of a guest
     * {@code Class} object, as an array of their guest {@code Class} objects.
     */
    public static Object getMetaParents(StaticObject receiver, BranchProfile error) throws UnsupportedMessageException {
        // Reusing hasMetaParents means this fails both for non-meta-objects and for types without
        // parents, and never builds an empty array.
        if (!hasMetaParents(receiver)) {
            error.enter();
            throw UnsupportedMessageException.create();
        }
        return metaParents(receiver.getMirrorKlass());
    }

    @TruffleBoundary
    private static Object metaParents(Klass klass) {
        ObjectKlass superKlass = klass.getSuperKlass();
        ObjectKlass[] interfaces = klass.getSuperInterfaces();
        // offset reserves slot 0 for the superclass when there is one: a class with a superclass
        // and two interfaces gets length 3, with the interfaces at 1 and 2, while a type without a
        // superclass starts its interfaces at slot 0.
        int offset = superKlass == null ? 0 : 1;
        Object[] parents = new Object[offset + interfaces.length];
        if (superKlass != null) {
            parents[0] = superKlass.mirror();
        }
        for (int i = 0; i < interfaces.length; i++) {
            parents[offset + i] = interfaces[i].mirror();
        }
        return new InteropArray(parents);
    }

    public static TriState isIdenticalOrUndefined(StaticObject receiver, Object other, IsIdenticalOrUndefinedImplNode node) {
        // The comparison lives in a DSL node so the caller can cache it along with its
        // specializations.
        return node.execute(receiver, other);
    }

    public static int identityHashCode(StaticObject receiver) {
        // The host identity hash of the StaticObject, which agrees with the reference comparison
        // that isIdenticalOrUndefined uses for two guest objects.
        return System.identityHashCode(receiver);
    }

    public static boolean hasLanguage(@SuppressWarnings("unused") StaticObject receiver) {
        return true;
    }

    public static Class<? extends TruffleLanguage<?>> getLanguage(@SuppressWarnings("unused") StaticObject receiver) {
        return EspressoLanguage.class;
    }

    /**
     * The guest {@code toString()} of the object when side effects are allowed, otherwise (or if
     * it fails) the guest type's name and the identity hash code; strings show themselves.
     */
    @TruffleBoundary
    public static Object toDisplayString(StaticObject receiver, boolean allowSideEffects) {
        if (StaticObject.isNull(receiver)) {
            return "null";
        }
        // Foreign objects are described by their own interop library, with the raw foreign object
        // unwrapped through the receiver class's language.
        if (receiver.isForeignObject()) {
            return InteropLibrary.getUncached().toDisplayString(receiver.rawForeignObject(receiver.getKlass().getLanguage()), allowSideEffects);
        }
        Meta meta = receiver.getKlass().getMeta();
        // Guest strings show their contents without running toString, even when side effects are
        // not allowed.
        if (receiver.getKlass() == meta.java_lang_String) {
            return meta.toHostString(receiver);
        }
        if (allowSideEffects) {
            try {
                Object string = invokeVirtual(receiver, meta.java_lang_Object_toString);
                // A null or non-object result from toString falls through to the fallback below,
                // and so does a guest exception thrown by it.
                if (string instanceof StaticObject && !StaticObject.isNull((StaticObject) string)) {
                    return meta.toHostString((StaticObject) string);
                }
            } catch (EspressoException e) {
                // the object cannot tell: show its type and identity instead
            }
        }
        // The fallback names the class and the hex identity hash: a java.lang.Object whose
        // identity hash is 255 shows as java.lang.Object@ff.
        return receiver.getKlass().getExternalName() + "@" + Integer.toHexString(identityHashCode(receiver));
    }

    /**
     * Calls, with the VM's calling convention, the method that a virtual call (an interface call
     * for a method of an interface) of {@code resolved} selects for {@code receiver}.
     */
    @TruffleBoundary
    static Object invokeVirtual(StaticObject receiver, Method resolved, Object... args) {
        // The receiver goes first and the arguments move up by one: args (a, b) become (receiver,
        // a, b), the layout that invokeDirect is given.
        Object[] argsWithReceiver = new Object[args.length + 1];
        argsWithReceiver[0] = receiver;
        System.arraycopy(args, 0, argsWithReceiver, 1, args.length);
        return select(receiver, resolved).invokeDirect(argsWithReceiver);
    }

    /**
     * The method that a virtual call (an interface call for a method of an interface) of
     * {@code resolved} selects for {@code receiver}.
     */
    @TruffleBoundary
    static Method select(StaticObject receiver, Method resolved) {
        // A resolved method of an interface is looked up in the receiver's class with interface
        // selection, any other method with virtual selection, so an override in the receiver's
        // class is the one that runs.
        Method.MethodVersion selected = resolved.getDeclaringKlass().isInterface() ? receiver.getKlass().selectInterface(resolved) : receiver.getKlass().selectVirtual(resolved);
        return selected.getMethod();
    }

    /**
     * Calls, through {@code invoke} (which converts the host arguments to the parameter types),
     * the method that a virtual call of {@code resolved} selects for {@code receiver}.
     */
    static Object invokeSelected(InvokeEspressoNode invoke, StaticObject receiver, Method resolved, Object... args) throws ArityException, UnsupportedTypeException {
        // Selection runs on every call, behind the boundary in select; invoke then converts the
        // arguments and runs the chosen method.
        return invoke.execute(select(receiver, resolved), receiver, args);
    }

    /**
     * Tells whether a guest object is the same as another value: the same guest object, or two
     * guest views of the same foreign object. Undefined for values that are no guest objects.
     */
    public abstract static class IsIdenticalOrUndefinedImplNode extends EspressoNode {

        public abstract TriState execute(StaticObject receiver, Object other);

        @Specialization
        static TriState doStaticObject(StaticObject receiver, StaticObject other) {
            // Two foreign objects are compared by their own interop library after both are
            // unwrapped with the receiver's language; a foreign object against a guest object
            // falls to the reference test and answers false, not undefined.
            if (receiver.isForeignObject() && other.isForeignObject()) {
                EspressoLanguage language = receiver.getKlass().getLanguage();
                return TriState.valueOf(InteropLibrary.getUncached().isIdentical(receiver.rawForeignObject(language), other.rawForeignObject(language), InteropLibrary.getUncached()));
            }
            return TriState.valueOf(receiver == other);
        }

        @Fallback
        static TriState doOther(@SuppressWarnings("unused") StaticObject receiver, @SuppressWarnings("unused") Object other) {
            return TriState.UNDEFINED;
        }
    }
}
