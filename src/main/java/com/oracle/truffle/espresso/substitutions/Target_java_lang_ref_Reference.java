package com.oracle.truffle.espresso.substitutions;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.oracle.truffle.api.TruffleSafepoint;

import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The natives of {@code java.lang.ref.Reference} with no JVM_* function here. References are
 * strong in this VM (the host collects nothing the guest can still reach), so no reference is
 * ever enqueued by the VM and the reference handler waits for ever.
 */
public final class Target_java_lang_ref_Reference {
    private static final String HOLDER = "Target_java_lang_ref_Reference";

    private Target_java_lang_ref_Reference() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(
                        SimpleSubstitution.factory(HOLDER, "refersTo0", "(Ljava/lang/Object;)Z", true,
                                        (ctx, args, node) -> referent((StaticObject) args[0]).getObjectVolatile((StaticObject) args[0]) == args[1]),
                        SimpleSubstitution.factory(HOLDER, "clear0", "()V", true, (ctx, args, node) -> {
                            referent((StaticObject) args[0]).setObjectVolatile((StaticObject) args[0], StaticObject.NULL);
                            return StaticObject.NULL;
                        }),
                        SimpleSubstitution.factory(HOLDER, "waitForReferencePendingList", "()V", false, (ctx, args, node) -> {
                            // Nothing is ever pending: the thread blocks until the context cancels it.
                            TruffleSafepoint.setBlockedThreadInterruptible(node, CountDownLatch::await, new CountDownLatch(1));
                            return StaticObject.NULL;
                        }));
    }

    private static Field referent(StaticObject reference) {
        return reference.getKlass().lookupField("referent", "Ljava/lang/Object;");
    }
}
