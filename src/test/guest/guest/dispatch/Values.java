/*
 * Static factories that hand the host guest values of each kind: boxed primitives, arrays, lists,
 * a map, an entry, an iterator and a custom Iterable. There are also identity helpers to pass
 * values back through the guest. Each call builds a new value, so the host never shares mutable
 * state between calls.
 */
package guest.dispatch;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** Guest values of the kinds the host sees as strings, numbers, arrays, lists, maps, iterables. */
public final class Values {
    private Values() {
    }

    public static Object string() {
        return "hello";
    }

    public static Object integer() {
        return Integer.valueOf(42);
    }

    public static Object bigLong() {
        // 1L << 40 is 1099511627776, which is too large for an int, so the value must stay a long.
        return Long.valueOf(1L << 40);
    }

    public static Object fraction() {
        return Double.valueOf(2.5);
    }

    public static Object wholeDouble() {
        // This double has no fraction. It differs from integer() only by its boxed type.
        return Double.valueOf(3.0);
    }

    public static Object bool() {
        return Boolean.TRUE;
    }

    public static Object character() {
        return Character.valueOf('x');
    }

    public static Object ints() {
        return new int[]{1, 2, 3};
    }

    public static Object strings() {
        return new String[]{"a", "b"};
    }

    public static Object chars() {
        return new char[]{'h', 'i'};
    }

    public static Object list() {
        List<Object> list = new ArrayList<Object>();
        list.add("one");
        list.add(Integer.valueOf(2));
        return list;
    }

    public static Object fixedList() {
        // The copy means the unmodifiable view wraps a separate list, not one that the caller
        // could get elsewhere.
        return Collections.unmodifiableList(new ArrayList<Object>((List<?>) list()));
    }

    public static Object map() {
        Map<Object, Object> map = new LinkedHashMap<Object, Object>();
        map.put("a", Integer.valueOf(1));
        map.put("b", Integer.valueOf(2));
        return map;
    }

    public static Object entry() {
        return new AbstractMap.SimpleEntry<Object, Object>("k", "v");
    }

    public static Object range(int n) {
        return new Range(n);
    }

    public static Object iterator() {
        // The iterator runs over a new two-element list, so it yields "one" and then 2.
        return ((List<?>) list()).iterator();
    }

    public static Object classOf(Object o) {
        return o.getClass();
    }

    public static Object self(Object o) {
        return o;
    }

    /** The hash code of an object whose class keeps Object's (the identity hash code). */
    public static int objectHash(Object o) {
        // Since the classes do not override hashCode, this is the identity hash code.
        return o.hashCode();
    }

    public static String describe(Object o) {
        // String.valueOf turns a null argument into the text "null" instead of throwing.
        return String.valueOf(o);
    }

    /** An Iterable that is no collection: the numbers 0 to n - 1. */
    public static final class Range implements Iterable<Integer> {
        /**
         * Each call to iterator() starts a new RangeIterator from 0, so a Range can be iterated
         * more than once.
         */
        private final int n;

        Range(int n) {
            this.n = n;
        }

        @Override
        public Iterator<Integer> iterator() {
            return new RangeIterator(n);
        }
    }

    static final class RangeIterator implements Iterator<Integer> {
        private final int n;
        /**
         * This starts at 0 and counts up. With n = 3 the iterator yields 0, 1 and 2, after which
         * hasNext is false.
         */
        private int next;

        RangeIterator(int n) {
            this.n = n;
        }

        @Override
        public boolean hasNext() {
            // A zero or negative n gives an empty iteration.
            return next < n;
        }

        @Override
        public Integer next() {
            // Calling next past the end throws, as the Iterator contract requires, instead of
            // returning n or more.
            if (next >= n) {
                throw new NoSuchElementException();
            }
            return Integer.valueOf(next++);
        }
    }
}
