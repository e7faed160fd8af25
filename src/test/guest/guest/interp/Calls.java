/*
 * Builds one string from virtual calls through an interface default method, an override of that
 * default, a super call, a private method that a subclass's same-named method does not override,
 * and 50 levels of static recursion. run returns "hello derived|good day
 * polite|Derived/Base|base-secret|50".
 */
package guest.interp;

public class Calls {
    interface Greeter {
        String name();

        default String greet() {
            // name() is dispatched on the runtime class, so a Derived gives "hello derived".
            return "hello " + name();
        }
    }

    abstract static class Base implements Greeter {
        public String name() {
            return "base";
        }

        String kind() {
            return "Base";
        }

        private String secret() {
            return "base-secret";
        }

        String callSecret() {
            // A private method is not overridden, so this calls Base.secret even on a Derived.
            return secret();
        }
    }

    static class Derived extends Base {
        @Override
        public String name() {
            return "derived";
        }

        @Override
        String kind() {
            return "Derived/" + super.kind();
        }

        private String secret() {
            return "derived-secret";
        }
    }

    static class Polite implements Greeter {
        public String name() {
            return "polite";
        }

        public String greet() {
            return "good day " + name();
        }
    }

    static int staticCount(int n) {
        // Counts down to zero, one frame per level, so n returns n for n >= 0 and 0 for negative
        // n.
        return n <= 0 ? 0 : 1 + staticCount(n - 1);
    }

    public static String run() {
        Base d = new Derived();
        Greeter p = new Polite();
        return d.greet() + "|" + p.greet() + "|" + d.kind() + "|" + d.callSecret() + "|" + staticCount(50);
    }
}
