/*
 * Throws a checked exception from a recursion depth and checks handler choice, finally blocks and
 * nested try blocks; handlers returns "right:deep:finally:cleanup:outer-inner".
 */
package guest.interp;

public class Exceptions {
    static class MyException extends Exception {
        MyException(String message) {
            super(message);
        }
    }

    static void thrower(int depth) throws MyException {
        // Only depth 0 throws, so the exception passes up through every shallower frame unchanged.
        if (depth == 0) {
            throw new MyException("deep");
        }
        thrower(depth - 1);
    }

    public static String handlers() {
        StringBuilder sb = new StringBuilder();
        try {
            thrower(5);
        } catch (IllegalStateException e) {
            sb.append("wrong");
        } catch (MyException e) {
            sb.append("right:").append(e.getMessage());
        } finally {
            sb.append(":finally");
        }
        try {
            // The inner finally runs before the outer catch sees the exception, so ":cleanup"
            // comes before ":outer-inner".
            try {
                throw new IllegalArgumentException("inner");
            } finally {
                sb.append(":cleanup");
            }
        } catch (RuntimeException e) {
            sb.append(":outer-").append(e.getMessage());
        }
        return sb.toString();
    }

    public static void uncaught() throws MyException {
        // Nothing here catches, so MyException("deep") leaves this method after four frames of
        // thrower.
        thrower(3);
    }
}
