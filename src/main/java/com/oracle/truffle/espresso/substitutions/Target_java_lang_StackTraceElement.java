/*
 * Substitutes StackTraceElement.initStackTraceElements by delegating to the VM's
 * JVM_InitStackTraceElementArray, which fills the given array from the throwable.
 */
package com.oracle.truffle.espresso.substitutions;

import java.util.List;

import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * {@code StackTraceElement.initStackTraceElements}, a VM native with no JVM_* wrapper here: fills
 * the elements from the throwable's backtrace.
 */
public final class Target_java_lang_StackTraceElement {
    private Target_java_lang_StackTraceElement() {
    }

    static List<JavaSubstitution.Factory> factories() {
        return List.of(SimpleSubstitution.factory("Target_java_lang_StackTraceElement", "initStackTraceElements", "([Ljava/lang/StackTraceElement;Ljava/lang/Throwable;)V", false,
                        (ctx, args, node) -> {
                            // args[0] is the element array to fill and args[1] the throwable whose
                            // backtrace supplies the frames.
                            ctx.getVM().JVM_InitStackTraceElementArray((StaticObject) args[0], (StaticObject) args[1], ctx.getMeta());
                            // The guest method is void, so guest null is returned.
                            return StaticObject.NULL;
                        }));
    }
}
