/*
 * Answers getMessage() and getCause() on guest objects that stand for foreign exceptions by asking
 * the foreign value through the interop library. Each method takes the foreign value from the
 * receiver and checks whether it has the property. It then converts the result to a guest value: a
 * guest string for the message, a wrapped foreign exception for the cause. When the property is
 * missing or not supported, it returns the guest NULL. factories() lists both as receiver-taking
 * SimpleSubstitutions under this holder's name.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.espresso.nodes.interop.ToReference;
import com.oracle.truffle.espresso.runtime.EspressoContext;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The guest class {@code com.oracle.truffle.espresso.polyglot.ForeignException}, whose instances
 * are foreign exceptions: message and cause are those of the foreign exception.
 */
public final class Target_com_oracle_truffle_espresso_polyglot_ForeignException {
    /**
     * Substitutions derives the guest class com/oracle/truffle/espresso/polyglot/ForeignException
     * from this name, so it must match it exactly.
     */
    private static final String HOLDER = "Target_com_oracle_truffle_espresso_polyglot_ForeignException";

    private Target_com_oracle_truffle_espresso_polyglot_ForeignException() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        SimpleSubstitution.factory(HOLDER, "getMessage", "()Ljava/lang/String;", true, (ctx, args, node) -> getMessage(ctx, (StaticObject) args[0])),
                        SimpleSubstitution.factory(HOLDER, "getCause", "()Ljava/lang/Throwable;", true, (ctx, args, node) -> getCause(ctx, (StaticObject) args[0])));
    }

    @TruffleBoundary
    static StaticObject getMessage(EspressoContext context, StaticObject self) {
        // Asserts that the receiver is foreign, so this only works on objects made by
        // createForeign.
        Object foreign = self.rawForeignObject(context.getLanguage());
        // The uncached library fits code that already runs behind a TruffleBoundary.
        InteropLibrary interop = InteropLibrary.getUncached();
        try {
            if (interop.hasExceptionMessage(foreign)) {
                // asString throws UnsupportedMessageException for a message that is not a string;
                // the catch below turns that into the guest NULL.
                return context.getMeta().toGuestString(interop.asString(interop.getExceptionMessage(foreign)));
            }
        } catch (UnsupportedMessageException e) {
            // a message that is no string counts as none
        }
        // No message, or one that is not a string, gives the guest null, as Throwable.getMessage()
        // gives for a missing message.
        return StaticObject.NULL;
    }

    @TruffleBoundary
    static StaticObject getCause(EspressoContext context, StaticObject self) {
        Object foreign = self.rawForeignObject(context.getLanguage());
        InteropLibrary interop = InteropLibrary.getUncached();
        try {
            if (interop.hasExceptionCause(foreign)) {
                // The foreign cause is wrapped again as a guest ForeignException, so it is a guest
                // object the guest can inspect the same way.
                return ToReference.wrapForeignException(context, interop.getExceptionCause(foreign));
            }
        } catch (UnsupportedMessageException e) {
            // no cause to report
        }
        // With no cause, the guest sees null, as for a Throwable without one.
        return StaticObject.NULL;
    }
}
