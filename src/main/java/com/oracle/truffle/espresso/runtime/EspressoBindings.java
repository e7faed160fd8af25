/*
 * Acts as the polyglot top scope of the guest language. A member read returns either the single
 * addPath command object or the guest class that the member string names, resolved through the
 * context's registries. Its interop messages are package-private methods that EspressoBindingsGen
 * dispatches to.
 */
package com.oracle.truffle.espresso.runtime;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.EspressoLanguage;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.nodes.commands.AddPathToBindingsNode;
import com.oracle.truffle.espresso.nodes.interop.InteropArray;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The bindings of the {@code java} language ({@code context.getBindings("java")}): reading the
 * member {@code "pkg.Cls"} (or an array class, {@code "[I"}) loads and yields that guest class
 * (from the JDK or the class path), and
 * the member {@code addPath} is the command that adds a class path entry. Exported through
 * {@link EspressoBindingsGen}.
 */
@ExportLibrary(InteropLibrary.class)
public final class EspressoBindings implements TruffleObject {
    private final EspressoContext context;
    /**
     * A single command object per bindings, returned as the same instance by every read of
     * addPath.
     */
    private final AddPathToBindingsNode.InvocableAddToBindings addPath = new AddPathToBindingsNode.InvocableAddToBindings();

    EspressoBindings(EspressoContext context) {
        this.context = context;
    }

    boolean hasMembers() {
        return true;
    }

    /** The top scope of the language. */
    boolean isScope() {
        return true;
    }

    boolean hasLanguage() {
        return true;
    }

    Class<? extends TruffleLanguage<?>> getLanguage() {
        return EspressoLanguage.class;
    }

    Object toDisplayString(@SuppressWarnings("unused") boolean allowSideEffects) {
        return "java bindings";
    }

    /** Only {@code addPath}: classes are found by name, not listed. */
    Object getMembers(@SuppressWarnings("unused") boolean includeInternal) {
        // The listing never changes: classes are readable by name but are never listed.
        return new InteropArray(new Object[]{AddPathToBindingsNode.ADD_PATH});
    }

    boolean isMemberReadable(String member) {
        // addPath is checked first. Any other name runs a class lookup, which may load the class
        // as a side effect of asking whether the member is readable.
        return AddPathToBindingsNode.ADD_PATH.equals(member) || lookupKlass(member) != null;
    }

    Object readMember(String member) throws UnknownIdentifierException {
        if (AddPathToBindingsNode.ADD_PATH.equals(member)) {
            return addPath;
        }
        Klass klass = lookupKlass(member);
        if (klass == null) {
            // A name that lookupKlass answers null for, including an empty or slash-form name,
            // becomes UnknownIdentifierException.
            throw UnknownIdentifierException.create(member);
        }
        return klass;
    }

    /**
     * The class of this name ({@code Class.getName()} form: {@code pkg.Cls}, {@code [I},
     * {@code [Ljava.lang.String;}) as the boot loader (JDK and class path) finds it, or null.
     */
    @TruffleBoundary
    private Klass lookupKlass(String name) {
        // Names in internal slash form are rejected, so only the dot form is accepted. An empty
        // name never reaches the registries.
        if (name.isEmpty() || name.indexOf('/') >= 0) {
            return null;
        }
        // Dots become slashes: java.util.List becomes java/util/List, and [Ljava.lang.String;
        // becomes [Ljava/lang/String;. StaticObject.NULL as the loader means the boot loader.
        return context.getRegistries().loadKlass(name.replace('.', '/'), StaticObject.NULL);
    }
}
