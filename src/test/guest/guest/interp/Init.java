/*
 * Records the order of static initialization in a shared log and reads a field whose initializer
 * throws.
 */
package guest.interp;

public class Init {
    static StringBuilder log = new StringBuilder();

    static class Parent {
        static {
            log.append("P");
        }
        static int x = 1;
    }

    static class Child extends Parent {
        static {
            log.append("C");
        }
        static int y = 2;
    }

    static class Broken {
        static int value = compute();

        static int compute() {
            throw new IllegalStateException("boom");
        }
    }

    public static String order() {
        // Reading Child.y initializes Parent before Child, later reads run no initializer again,
        // so this returns "PC5".
        int sum = Child.y + Child.y + Parent.x;
        return log.toString() + sum;
    }

    public static int broken() {
        // The first call throws ExceptionInInitializerError wrapping the IllegalStateException;
        // the class stays unusable, so later calls throw NoClassDefFoundError.
        return Broken.value;
    }
}
