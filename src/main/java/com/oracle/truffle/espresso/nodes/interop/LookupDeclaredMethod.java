/*
 * Collects a class's own declared methods that match a name, a staticness, a visibility and an
 * arity, for interop to invoke them or to test whether they can be invoked.
 */
package com.oracle.truffle.espresso.nodes.interop;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds the methods a class declares under a name: static ones or instance ones (constructors are
 * {@code <init>}), public ones only if asked, of a given arity ({@code -1}: any).
 */
public abstract class LookupDeclaredMethod extends EspressoNode {

    public abstract Method[] execute(Klass klass, String methodName, boolean publicOnly, boolean isStatic, int arity);

    /** Whether the class declares a method of that name and kind. */
    public final boolean isInvocable(Klass klass, String methodName, boolean publicOnly, boolean isStatic) {
        // Arity -1 accepts every parameter count, so any overload of the name counts.
        return execute(klass, methodName, publicOnly, isStatic, -1).length > 0;
    }

    @TruffleBoundary
    static Method[] lookup(Klass klass, String methodName, boolean publicOnly, boolean isStatic, int arity) {
        // Only an ObjectKlass has declared methods here; arrays and primitives give an empty
        // array, never null.
        if (!(klass instanceof ObjectKlass)) {
            return new Method[0];
        }
        List<Method> result = new ArrayList<>();
        for (Method m : ((ObjectKlass) klass).getDeclaredMethods()) {
            // isStatic must equal the method's staticness, publicOnly false admits every
            // visibility, and a negative arity skips the count check; for example, arity 2 keeps
            // foo(int, int) and drops foo(int).
            if (m.getName().equals(methodName) && m.isStatic() == isStatic && (!publicOnly || m.isPublic()) && (arity < 0 || m.getParameterCount() == arity)) {
                result.add(m);
            }
        }
        return result.toArray(new Method[0]);
    }
}
