/*
 * Registers the Reference natives, each forwarding to the context's GuestReferences. refersTo0 is
 * registered twice, under Reference and under PhantomReference, with the same lambda comparing the
 * referent of args[0] with args[1]. clear0 drops a reference's referent, and the static
 * waitForReferencePendingList takes no arguments.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The natives of {@code java.lang.ref.Reference} (and {@code PhantomReference.refersTo0}) with no
 * JVM_* function here. A guest reference holds its referent through a host reference
 * ({@link com.oracle.truffle.espresso.runtime.GuestReferences}); the reference handler waits until
 * the host's collector has cleared one.
 */
public final class Target_java_lang_ref_Reference {
    private static final String HOLDER = "Target_java_lang_ref_Reference";

    private Target_java_lang_ref_Reference() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        SimpleSubstitution.factory(HOLDER, "refersTo0", "(Ljava/lang/Object;)Z", true,
                                        (ctx, args, node) -> ctx.getReferences().refersTo((StaticObject) args[0], (StaticObject) args[1])),
                        SimpleSubstitution.factory("Target_java_lang_ref_PhantomReference", "refersTo0", "(Ljava/lang/Object;)Z", true,
                                        (ctx, args, node) -> ctx.getReferences().refersTo((StaticObject) args[0], (StaticObject) args[1])),
                        SimpleSubstitution.factory(HOLDER, "clear0", "()V", true, (ctx, args, node) -> {
                            ctx.getReferences().clear((StaticObject) args[0]);
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "waitForReferencePendingList", "()V", false, (ctx, args, node) -> {
                            // The calling node is passed on to transferCleared, whose wait keeps
                            // this native from returning until the host collector has cleared a
                            // reference.
                            ctx.getReferences().transferCleared(node);
                            return StaticObject.NULL;
                        }));
    }
}
