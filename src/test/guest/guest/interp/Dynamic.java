/*
 * Builds a string from concatenation of mixed types and from lambdas: one capturing a local, and
 * method references to a static method, an unbound instance method, a bound receiver and a
 * constructor.
 */
package guest.interp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntBinaryOperator;
import java.util.function.Supplier;

public class Dynamic {
    private final int base;

    Dynamic(int base) {
        this.base = base;
    }

    int plus(int x) {
        return base + x;
    }

    /** String concatenation and lambdas: captures, method references of each kind, boxing. */
    public static String run() {
        int k = 3;
        // Captures k, which must stay effectively final; square.apply(4) is 4 * 4 * 3 = 48.
        Function<Integer, Integer> square = x -> x * x * k;
        IntBinaryOperator max = Math::max;
        Function<String, Integer> length = String::length;
        // Binds the receiver with base 100 once, so bound.apply(5) is 105.
        Function<Integer, Integer> bound = new Dynamic(100)::plus;
        Supplier<List<String>> list = ArrayList::new;
        List<String> l = list.get();
        l.add("z");
        // Yields "k=3 c 2.5 null 48 9 4 105 [z]"; the null literal concatenates as "null".
        return "k=" + k + " " + 'c' + " " + 2.5 + " " + null + " " + square.apply(4) + " " + max.applyAsInt(7, 9) + " " + length.apply("four") + " " + bound.apply(5) + " " + l;
    }
}
