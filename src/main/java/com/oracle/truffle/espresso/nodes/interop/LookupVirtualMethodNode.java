/*
 * Collects the public instance methods a guest object exposes under a member name. Superclasses
 * are walked first, starting from the most derived, and then all interfaces are searched for
 * default methods. A set of signatures drops any method whose signature was already taken, so an
 * override hides the method it overrides.
 */
package com.oracle.truffle.espresso.nodes.interop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.nodes.EspressoNode;

/**
 * Finds the public instance methods that a member name of an object names: declared or inherited
 * (from superclasses and, as default methods, from interfaces), the most derived one of each
 * signature, of a given arity ({@code -1}: any).
 */
public abstract class LookupVirtualMethodNode extends EspressoNode {

    public abstract Method[] execute(Klass klass, String methodName, int arity);

    /** Whether objects of the class have a public method of that name. */
    public final boolean isInvocable(Klass klass, String methodName) {
        return execute(klass, methodName, -1).length > 0;
    }

    @TruffleBoundary
    static Method[] lookup(Klass klass, String methodName, int arity) {
        // Arrays and primitives have no methods of their own here, so the lookup goes through
        // java.lang.Object.
        Klass k = klass.isArray() || klass.isPrimitive() ? klass.getMeta().java_lang_Object : klass;
        List<Method> result = new ArrayList<>();
        // Keyed by raw signature, so overloads with different parameters are all kept, while an
        // inherited copy of a signature already seen is dropped.
        Set<String> seen = new HashSet<>();
        for (ObjectKlass c = (ObjectKlass) k; c != null; c = c.getSuperKlass()) {
            collect(c, methodName, arity, result, seen, false);
        }
        if (k instanceof ObjectKlass) {
            for (ObjectKlass i : ((ObjectKlass) k).getAllInterfaces()) {
                // Interfaces come only after all classes, so a class method always wins over a
                // default method with the same signature.
                collect(i, methodName, arity, result, seen, true);
            }
        }
        return result.toArray(new Method[0]);
    }

    private static void collect(ObjectKlass c, String methodName, int arity, List<Method> result, Set<String> seen, boolean defaultsOnly) {
        for (Method m : c.getDeclaredMethods()) {
            // defaultsOnly drops abstract interface methods, which have no body to call; seen.add
            // comes last, so a signature is claimed only by a method that passed every other test.
            if (m.getName().equals(methodName) && !m.isStatic() && m.isPublic() && !m.isConstructor() && (arity < 0 || m.getParameterCount() == arity) && (!defaultsOnly || !m.isAbstract()) &&
                            seen.add(m.getRawSignature())) {
                result.add(m);
            }
        }
    }
}
