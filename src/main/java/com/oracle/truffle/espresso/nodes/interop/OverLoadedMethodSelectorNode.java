/*
 * Picks, from a list of same-named overloads, one method to call with interop arguments and
 * returns it together with the converted arguments. select tries each candidate with the right
 * parameter count and converts every argument through toEspresso; a candidate whose conversion
 * throws is dropped. Each argument adds a distance between its host value and the parameter type,
 * and the lowest total wins.
 */
package com.oracle.truffle.espresso.nodes.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.espresso.impl.Klass;
import com.oracle.truffle.espresso.impl.Method;
import com.oracle.truffle.espresso.impl.PrimitiveKlass;
import com.oracle.truffle.espresso.meta.JavaKind;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.nodes.EspressoNode;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * Chooses among overloads of a method (same name and arity) the one that interop arguments fit
 * best: each candidate's parameters are converted from the arguments, and of those that convert,
 * the one needing the least widening or boxing wins (the first such on a tie). Null if none fits.
 */
public abstract class OverLoadedMethodSelectorNode extends EspressoNode {

    public abstract CandidateMethodWithArgs execute(Method[] candidates, Object[] arguments, ToEspressoNode.DynamicToEspresso toEspresso);

    /** A chosen method and the arguments converted to its parameter types. */
    public static final class CandidateMethodWithArgs {
        private final Method method;
        private final Object[] convertedArgs;

        CandidateMethodWithArgs(Method method, Object[] convertedArgs) {
            this.method = method;
            this.convertedArgs = convertedArgs;
        }

        public Method getMethod() {
            return method;
        }

        public Object[] getConvertedArgs() {
            return convertedArgs;
        }
    }

    @TruffleBoundary
    static CandidateMethodWithArgs select(Method[] candidates, Object[] arguments, ToEspressoNode.DynamicToEspresso toEspresso) {
        CandidateMethodWithArgs best = null;
        // Starting at MAX_VALUE lets any candidate that converts beat it; with no candidates, or
        // none that converts, best stays null.
        int bestScore = Integer.MAX_VALUE;
        for (Method m : candidates) {
            // Candidates of another arity are skipped without conversion; with zero arguments
            // every zero-parameter candidate scores 0 and the first one wins.
            if (m.getParameterCount() != arguments.length) {
                continue;
            }
            Klass[] parameterTypes = m.resolveParameterKlasses();
            Object[] converted = new Object[arguments.length];
            int score = 0;
            try {
                for (int i = 0; i < arguments.length; i++) {
                    converted[i] = toEspresso.execute(arguments[i], parameterTypes[i]);
                    // An argument is scored only after its conversion succeeded, so a failing
                    // candidate's partial score is discarded along with it.
                    score += distance(arguments[i], parameterTypes[i]);
                }
            } catch (UnsupportedTypeException e) {
                // One unconvertible argument drops the whole candidate, and the remaining
                // arguments are not tried.
                continue;
            }
            // The comparison is strictly less, so on equal scores the earlier candidate is kept.
            if (score < bestScore) {
                best = new CandidateMethodWithArgs(m, converted);
                bestScore = score;
            }
        }
        return best;
    }

    /** How far a parameter type is from what an argument is: 0 for an exact match. */
    private static int distance(Object argument, Klass parameterType) {
        Meta meta = parameterType.getMeta();
        JavaKind argumentKind = hostKind(argument);
        // For a primitive parameter, an exact kind scores 0, widening scores the rank gap,
        // narrowing scores 10 plus the gap, and anything else scores 10; for example, an Integer
        // scores 4 - 3 = 1 against long, 6 - 3 = 3 against double, and 10 + 3 - 2 = 11 against
        // short.
        if (parameterType.isPrimitive()) {
            JavaKind p = ((PrimitiveKlass) parameterType).getPrimitiveJavaKind();
            if (argumentKind == null) {
                return 10;
            }
            if (p == argumentKind) {
                return 0;
            }
            int a = numericRank(argumentKind);
            int q = numericRank(p);
            // Boolean and Char have rank 0, so they fall to the flat 10 unless the kinds match
            // exactly.
            if (a > 0 && q > 0) {
                return q > a ? q - a : 10 + a - q;
            }
            return 10;
        }
        // Object accepts anything, so it is the least specific type and scores highest, at 40.
        if (parameterType == meta.java_lang_Object) {
            return 40;
        }
        if (argument instanceof StaticObject) {
            // A guest object scores 0 only against its exact class; any other reference type it
            // converted to scores 5.
            return ((StaticObject) argument).getKlass() == parameterType ? 0 : 5;
        }
        if (argument instanceof String) {
            return parameterType == meta.java_lang_String ? 0 : 30;
        }
        if (argumentKind != null) {
            // For a boxed host primitive and a reference parameter, Number scores 30 and any other
            // reference type, its own box included, scores 20.
            return parameterType == meta.java_lang_Number ? 30 : 20;
        }
        return 10;
    }

    /**
     * Returns the primitive kind whose box class the value is an instance of, skipping Void;
     * anything else, such as a StaticObject or a String, gives null.
     */
    private static JavaKind hostKind(Object value) {
        for (JavaKind k : JavaKind.values()) {
            if (k.isPrimitive() && k != JavaKind.Void && k.toBoxedJavaClass().isInstance(value)) {
                return k;
            }
        }
        return null;
    }

    /**
     * Orders the numeric kinds by width so that widening gives a positive gap; non-numeric kinds
     * get 0, which distance treats as not comparable.
     */
    private static int numericRank(JavaKind kind) {
        switch (kind) {
            case Byte:
                return 1;
            case Short:
                return 2;
            case Int:
                return 3;
            case Long:
                return 4;
            case Float:
                return 5;
            case Double:
                return 6;
            default:
                return 0;
        }
    }
}
