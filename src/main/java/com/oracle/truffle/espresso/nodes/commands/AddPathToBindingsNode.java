/*
 * Exposes a command through the interop bindings as an executable object. Its execute call runs
 * AddPathToBindingsNode, which checks the arguments and converts the single argument to a string.
 * It then asks the context's registries to add that string as a class path entry. Every failure
 * reaches the interop caller as an ArityException or an UnsupportedTypeException rather than as a
 * guest exception.
 */
package com.oracle.truffle.espresso.nodes.commands;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.EspressoContext;

/**
 * Adds an entry (a directory or a jar, given as a string) to the class path at run time; classes
 * loaded afterwards are found in it too. The bindings carry it as the executable
 * {@link InvocableAddToBindings}.
 */
public abstract class AddPathToBindingsNode extends EspressoNode {

    /** The member of the bindings that holds the command. */
    public static final String ADD_PATH = "addPath";

    public abstract void execute(Object[] args) throws UnsupportedTypeException, ArityException;

    @Specialization
    @TruffleBoundary
    static void addPath(Object[] args, @Bind("getContext()") EspressoContext context, @CachedLibrary(limit = "1") InteropLibrary lib) throws ArityException, UnsupportedTypeException {
        // Exactly one argument is accepted; with two, the caller gets an ArityException expecting
        // 1 to 1 and reporting 2.
        if (args.length != 1) {
            throw ArityException.create(1, 1, args.length);
        }
        String path;
        try {
            // Any value the library can read as a string is accepted, a foreign string included.
            path = lib.asString(args[0]);
        } catch (UnsupportedMessageException e) {
            throw UnsupportedTypeException.create(args, "The class path entry must be a string");
        }
        // A false result from the registries is reported as a type error that carries the path.
        if (!context.getRegistries().addClassPathEntry(path)) {
            throw UnsupportedTypeException.create(args, "Not an existing directory or jar file: " + path);
        }
    }

    /** The executable object of the bindings that runs the command. */
    @ExportLibrary(InteropLibrary.class)
    public static final class InvocableAddToBindings implements TruffleObject {

        boolean isExecutable() {
            return true;
        }

        /** Adds the entry; the result is {@code true}. */
        Object execute(Object[] args, @Cached AddPathToBindingsNode addPath) throws ArityException, UnsupportedTypeException {
            // Errors from the node propagate unchanged, so true is returned only after the entry
            // was added.
            addPath.execute(args);
            return true;
        }
    }
}
